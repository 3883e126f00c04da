package app.order;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.history.views.OrdersFragment;
import com.ixravel.newmenu.views.NewMenuFragment;

import base.BaseFragment;

import app.binding.NewMenuBinding;

import app.deeplink.DeepLinkHolder;

/**
 * kind 0 refreshes one row of an OrdersFragment list. Any other kind runs the NewMenuFragment page
 * selection. target must be of the matching type, or the cast fails.
 */
public final class FragmentTaskRunnable implements Runnable {
    public final int kind;
    public final BaseFragment target;
    public final int position;

    public FragmentTaskRunnable(BaseFragment target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OrdersFragment fragment = (OrdersFragment) target;
                RecyclerView.Adapter<?> adapter = fragment.adapter;
                gm.l_2.i(adapter);
                adapter.notifyItemChanged(position);
                return;
            }
            default: {
                NewMenuFragment fragment = (NewMenuFragment) target;
                boolean noSelectedCategory = gm.l_2.b(fragment.selectedCategoryId, "");
                boolean handled = false;
                NewMenuBinding binding;
                // A selected category is used only once: it is cleared here and the pager moves to
                // position.
                if (!noSelectedCategory) {
                    fragment.selectedCategoryId = "";
                    binding = fragment.binding;
                    if (binding == null) {
                        gm.l_2.B("binding");
                        throw null;
                    }
                    binding.viewPager.setCurrentItem(position);
                } else {
                    int savedPosition = fragment.savedPosition;
                    // A saved position above zero takes priority over resetCategory. In both
                    // branches the pager ends up on position.
                    if (savedPosition > 0) {
                        if (position == savedPosition) {
                            NewMenuBinding savedBinding = fragment.binding;
                            if (savedBinding == null) {
                                gm.l_2.B("binding");
                                throw null;
                            }
                            savedBinding.viewPager.setCurrentItem(savedPosition);
                        } else {
                            binding = fragment.binding;
                            if (binding == null) {
                                gm.l_2.B("binding");
                                throw null;
                            }
                            binding.viewPager.setCurrentItem(position);
                        }
                    } else if (fragment.resetCategory) {
                        fragment.resetCategory = false;
                        fragment.categoryPosition = -1;
                        fragment.selectCategory(-1);
                    } else {
                        binding = fragment.binding;
                        if (binding == null) {
                            gm.l_2.B("binding");
                            throw null;
                        }
                        binding.viewPager.setCurrentItem(position);
                    }
                }
                // Open a pending deep link once the menu pages are in place.
                String deepLink = DeepLinkHolder.sDeepLink;
                gm.l_2.k(deepLink, "sDeepLink");
                // An empty sDeepLink means no link is waiting. A "categories" match is tried
                // before an "items" match.
                if (deepLink.length() != 0) {
                    String deepLink1 = DeepLinkHolder.sDeepLink;
                    gm.l_2.k(deepLink1, "sDeepLink");
                    if (om.p.v(deepLink1, "categories")) {
                        String deepLinkId = DeepLinkHolder.sDeepLinkId;
                        gm.l_2.k(deepLinkId, "sDeepLinkId");
                        fragment.openCategory(deepLinkId);
                        handled = true;
                    } else {
                        String deepLink2 = DeepLinkHolder.sDeepLink;
                        gm.l_2.k(deepLink2, "sDeepLink");
                        if (om.p.v(deepLink2, "items")) {
                            String deepLinkId = DeepLinkHolder.sDeepLinkId;
                            gm.l_2.k(deepLinkId, "sDeepLinkId");
                            fragment.openItem(deepLinkId);
                            handled = true;
                        }
                    }
                    // The link is cleared only after it was opened, so it is not opened again on a
                    // later run. A link that matches neither stays pending.
                    if (handled) {
                        DeepLinkHolder.sDeepLink = "";
                        DeepLinkHolder.sDeepLinkId = "";
                    }
                }
                return;
            }
        }
    }
}
