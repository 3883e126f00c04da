package newmenu;

/** Direction of the item list's last scroll, which decides whether the bag bar slides in or out. */
public enum ScrollDirection {
    Up,
    Down
}
