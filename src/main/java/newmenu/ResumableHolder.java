package newmenu;

/** A menu page that refreshes its rows when the menu screen resumes. */
public interface ResumableHolder {
    void onResume();
}
