/*
 * Background Android service that, when EventBus events arrive, sends the reader's locally stored
 * book ids to the server and, for a logged-in user, sends a points query, both as asynchronous
 * requests. It subscribes in onCreate and unsubscribes in onDestroy, so events posted outside that
 * window are not handled. Request results go to callback objects built with this service.
 */
package com.prinetra.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.event.ReadingBooksEvent;
import com.prinetra.event.RefreshEvent;
import com.prinetra.request.NovelIdsRequest;
import com.prinetra.request.UserPointRequest;
import com.prinetra.settings.SettingsManager;
import com.prinetra.mainapp.ServiceBinder;
import com.prinetra.reader.db.BeanConverter;
import com.prinetra.reader.db.BookDao;
import com.prinetra.reader.util.ReaderLog;

import org.mivalor.comment.net.CAsyncTask;
import org.mivalor.comment.net.callback.NetCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReaderService extends Service {
    /**
     * Clients that bind to the service receive this stub's binder.
     */
    ServiceBinder binder = new ReaderServiceStub(this);
    NetCallback novelIdsCallback = new NovelIdsCallback(this);
    SettingsManager userSession;
    NetCallback userInfoCallback = new UserInfoCallback(this);
    EventBus eventBus;

    public ReaderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userSession = SettingsManager.getInstance();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Collects the novel id of every stored book, each followed by a comma, so ids 12 and 34 give
     * "12,34,".
     */
    public void onEvent(ReadingBooksEvent evt) {
        // 发送已缓存的书籍id
        new ArrayList<>();
        StringBuilder strBld = new StringBuilder();
        List<Nomal_Book> nomal_bookLs = BookDao.getBooks();
        if (nomal_bookLs != null) {
            for (Nomal_Book book : nomal_bookLs) {
                strBld.append(BeanConverter.convert(book).getNovelid());
                strBld.append(",");
            }
        }

        // A null or empty book list leaves the builder empty, and then no request is sent.
        if (!TextUtils.isEmpty(strBld.toString())) {
            CAsyncTask.execute(new NovelIdsRequest(novelIdsCallback, strBld.toString()));
        }
    }

    public void onEvent(RefreshEvent evt) {
        ReaderLog.log(this, "onReceive UserPointFresh");
        // Without a login there is no openid or token to send, so the refresh is skipped.
        if (userSession.isLoggedIn()) {
            CAsyncTask.execute(new UserPointRequest(userInfoCallback, userSession.getUserInfo().getOpenid(), userSession.getUserInfo().getToken()));
        }
    }
}
