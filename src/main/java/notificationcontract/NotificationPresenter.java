package notificationcontract;

import java.util.List;

import base.BasePresenter;

/** Loads the signed-in user's notifications page by page and acts on them. */
public interface NotificationPresenter extends BasePresenter {

    /** The notifications loaded so far, in list order. */
    List getNotificationList();

    int getTotalPages();

    void fetchNotifications(int page);

    void fetchNotification(String id);

    void readNotification(String id);

    void deleteNotification(String id);

    void clearAll();

    void fetchCampaign(String id);
}
