package feedback;

import base.BaseView;

/**
 * View side of the feedback form. An empty error text hides that field's error.
 */
public interface FeedbackView extends BaseView<Object> {
    void showFullNameError(String error);

    void showPhoneError(String error);

    void showEmailError(String error);

    void showCommentError(String error);

    void showErrorDialog(String error);

    void showMessageDialog(String message);
}
