package feedback;

import base.BasePresenter;

import java.io.File;

/**
 * Presenter of the feedback form: checks the fields and sends them with the optional image.
 */
public interface FeedbackPresenter extends BasePresenter {
    void submitTapped(String fullName, String phone, String email, String comment, File image);
}
