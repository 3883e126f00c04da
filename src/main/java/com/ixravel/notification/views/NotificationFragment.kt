/*
 * Shows one notification. onCreate creates a NotificationPresenterImpl for this fragment, and
 * onCreateView looks up the title and body views. onViewCreated starts the presenter, opens the
 * loading dialog and asks for the notification whose id comes from the navigation arguments. The
 * presenter answers through onNotifDataReceived, which fills both views, or onLoadComplete, and
 * each of them closes the dialog.
 */
package com.ixravel.notification.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.notification.NotificationArgs
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import com.twelvehungrymen.android.R
import notificationcontract.NotificationPresenter
import notificationcontract.NotificationPresenterImpl
import notificationcontract.NotificationView

/** One notification (nav_notification): loads it by the id in its arguments and shows its title and message. */
class NotificationFragment : BaseFragment(), NotificationView {

    var presenter: NotificationPresenter? = null
    /**
     * navArgs is lazy; args.value reads the argument bundle only when first used, in
     * onViewCreated.
     */
    val args = navArgs<NotificationArgs>()
    /**
     * Set in onCreateView; onNotifDataReceived relies on that having run before the presenter
     * answers.
     */
    private lateinit var title: TextView
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = NotificationPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        title = view.findViewById(R.id.notification_title)
        message = view.findViewById(R.id.notification_body)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter!!.start()
        // The dialog opens before the fetch, so a quick answer finds it already shown when it
        // dismisses.
        showLoadingDialog()
        presenter!!.fetchNotification(args.value.notificationId)
    }

    override fun onNotifDataReceived(notifData: NotifData) {
        dismissDialogs()
        title.text = notifData.title
        message.text = notifData.message
    }

    override fun onLoadComplete() {
        dismissDialogs()
    }

    override fun setPresenter(presenter: Any) {
        // Whatever is passed is cast to NotificationPresenter and replaces the one created in
        // onCreate.
        this.presenter = presenter as NotificationPresenter
    }
}
