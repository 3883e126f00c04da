package base;

/** Hosts the app's alert dialogs. */
public interface DialogHost {
    void dismissDialogs();

    void showAlertDialog(String title, String message);
}
