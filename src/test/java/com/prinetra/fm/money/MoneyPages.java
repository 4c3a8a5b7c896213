/*
 * Helpers for the money-page tests. They log in and open pages through StubSite, read the balance
 * with a direct request, and wait on list views by polling the main looper. Text is read from
 * ListView and RecyclerView rows by building each row through its adapter. login() must come
 * before balance(), which reads the stored login.
 */
package com.prinetra.fm.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.prinetra.StubSite;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.mivalor.comment.net.Wf_HttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test support for the money pages: a real login, a page in its host, what its lists show. */
final class MoneyPages {

    /** Logs in against the stub site and stores the user as the login screen does. */
    static void login(String name, String password) {
        StubSite.login(name, password);
    }

    /** The page of the given router key in WL_NomalActivity. */
    static WL_NomalActivity open(int key, String... extras) {
        return StubSite.page(key, extras);
    }

    /** The logged-in user's balance as the site reports it now. */
    static String balance() {
        StubSite.Answer answer = new StubSite.Answer();
        // The openid and token come from the stored login, so a user has to be logged in first.
        Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(answer, SetUtils.getInstance().getlogin().getOpenid(), SetUtils.getInstance().getlogin().getToken()));
        // await blocks until the reply arrives; the cast requires a user-point result.
        return ((ListBean.UserPayUserpoint) answer.await()).getResult().getUserpoint();
    }

    /** Runs the main looper until the list view has rows (headers and footers aside). */
    static ListView awaitRows(final View root, final int id) {
        // Headers and footers are not counted, so a list showing only its headers keeps the wait
        // going.
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The list is looked up again on each poll because the page may replace the view
                // while loading.
                ListView list = (ListView) root.findViewById(id);
                return list != null && list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // Looks the list up again once the wait ends, rather than returning the instance seen
        // during polling.
        return (ListView) root.findViewById(id);
    }

    /** Runs the main looper until a list view under root shows text in its rows; returns the rows' texts. */
    static String awaitRowText(final View root, final int id, final String text) {
        StubSite.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) root.findViewById(id);
                // rows builds every row through the adapter, so the text can be in rows that are
                // not visible.
                return list != null && list.getAdapter() != null && rows(list).contains(text);
            }
        });
        return rows((ListView) root.findViewById(id));
    }

    /** The texts of every row of the list, built through its adapter. */
    static String rows(ListView list) {
        return StubSite.rows(list);
    }

    /** The texts of every item of the recycler view, bound through its adapter. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of its own view type and is bound by hand,
            // independent of layout, so items outside the visible area are read too; their texts
            // are joined in position order.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(StubSite.texts(holder.itemView));
        }
        return out.toString();
    }

    /** The texts of the visible text views under view, one a line. */
    static String texts(View view) {
        return StubSite.texts(view);
    }
}
