/*
 * Builds and caches the implementation object behind each service interface, keyed by the
 * interface's fully qualified class name. getServiceImpl looks the name up, calls createService on
 * the first request to map it to a concrete object, then casts and returns the cached entry. The
 * two-argument form can instead return a fresh object of the cached entry's class. The cache is a
 * static HashMap shared by all callers and is not synchronized; only getInstance is.
 */
package com.evterio.maanshan.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evterio.base.component.provider.AppService;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.ChatService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.collect.OnairCollectManager;
import com.evterio.maanshan.service.chat.ChatImpl;
import com.evterio.maanshan.service.log.LogImpl;
import com.evterio.maanshan.service.log.channel.ChannelReport;
import com.evterio.maanshan.service.market.MarketImpl;
import com.evterio.maanshan.service.publish.PublishImpl;
import com.evterio.maanshan.service.pv.InteractImpl;
import com.evterio.maanshan.service.upload.UploadImpl;
import com.evterio.maanshan.service.userdata.UserDataImpl;
import com.evterio.push.JPushManager;
import com.evterio.share.manager.ShareManager;
import com.evterio.usercenter.commentservice.CommentImpl;
import com.evterio.usercenter.dynamicservice.DynamicImpl;

import java.util.HashMap;

/**
 * 对外提供接口实现类
 */
public class ServiceImp extends IService {
    public Context context;

    private static final String TAG = "ServiceImp";
    /**
     * Maps a class name to its implementation. Entries are never removed, so each known name is
     * resolved once per process and later lookups return the same object.
     */
    private static HashMap<String, Object> services = new HashMap<>();

    private ServiceImp() {
    }

    /**
     * Synchronized lazy singleton: the first call creates the object and stores it in the
     * inherited instance field, and later calls return it.
     */
    public static synchronized IService getInstance() {
        if (instance == null) {
            instance = new ServiceImp();
        }
        return instance;
    }

    @Override
    @NonNull
    protected <T> T getServiceImpl(Class<T> tClass) {
        // Keyed by getName, so IChat, for example, is stored under
        // com.evterio.base.service.chat.IChat.
        String className = tClass.getName();
        if (!services.containsKey(className)) {
            // If createService has no branch for the name, nothing is stored, so the map lookup
            // below returns null, and every later call tries createService again.
            createService(className);
        }
        return (T) services.get(className);
    }

    @Override
    @NonNull
    protected <T> T getServiceImpl(Class<T> tClass, boolean forNewInstance) {
        String className = tClass.getName();
        if (!services.containsKey(className)) {
            createService(className);
        }

        // Calls newInstance on the cached entry's runtime class, which needs an accessible
        // no-argument constructor; if that fails, the method returns null. The new object is not
        // cached. If no entry exists, services.get returns null and getClass throws a
        // NullPointerException, which is not caught.
        if (forNewInstance) {
            T instanceClass = null;
            try {
                instanceClass = (T) services.get(className).getClass().newInstance();
            } catch (InstantiationException e) {
                return null;
            } catch (IllegalAccessException e) {
                return null;
            }
            return instanceClass;
        } else {
            return (T) services.get(className);
        }
    }

    /**
     * A chain of name comparisons: the first matching branch stores an implementation, and a name
     * that matches none stores nothing. Each name is created separately, so names mapped to new
     * objects get separate instances. For example, ILog, StatisticsService and PlayRecordService
     * each get their own LogImpl. Names mapped through the same getInstance call, such as
     * IUserData and LoginService, get whatever that call returns.
     */
    private void createService(String className) {
        // The name passed in matches at most one side, so IShare and IThirdLogin end up with two
        // different ShareManager objects.
        if (IShare.class.getName().equals(className) || IThirdLogin.class.getName().equals(className)) {
            services.put(className, new ShareManager());
        } else if (IUserData.class.getName().equals(className)) {
            services.put(className, UserDataImpl.getInstance());
        } else if (IUpload.class.getName().equals(className)) {
            services.put(className, UploadImpl.getInstance());
        } else if (IPublish.class.getName().equals(className)) {
            services.put(className, PublishImpl.getInstance());
        } else if (IChat.class.getName().equals(className) || ChatService.class.getName().equals(className)) {
            services.put(className, ChatImpl.getInstance());
        } else if (IPush.class.getName().equals(className)) {
            services.put(className, new JPushManager());
        } else if (IInteract.class.getName().equals(className)) {
            services.put(className, new InteractImpl());
        } else if (ICollect.class.getName().equals(className)) {
            services.put(className, OnairCollectManager.getInstance());
        } else if (IDynamic.class.getName().equals(className)) {
            services.put(className, new DynamicImpl());
        } else if (IComment.class.getName().equals(className)) {
            services.put(className, new CommentImpl());
        } else if (ILog.class.getName().equals(className)) {
            services.put(className, new LogImpl());
        } else if (IMarket.class.getName().equals(className)) {
            services.put(className, new MarketImpl());
        } else if (IChannelReport.class.getName().equals(className)) {
            services.put(className, new ChannelReport());
        } else if (LoginService.class.getName().equals(className)) {
            services.put(className, UserDataImpl.getInstance());
        } else if (SupportService.class.getName().equals(className)) {
            // A new InteractImpl, separate from the one created for IInteract.
            services.put(className, new InteractImpl());
        } else if (StatisticsService.class.getName().equals(className)) {
            services.put(className, new LogImpl());
        } else if (PublishTypeProvider.class.getName().equals(className)) {
            services.put(className, PublishImpl.getInstance());
        } else if (PlayRecordService.class.getName().equals(className)) {
            services.put(className, new LogImpl());
        } else if (CommentApi.class.getName().equals(className)) {
            services.put(className, new CommentImpl());
        } else if (AppService.class.getName().equals(className)) {
            services.put(className, ChatImpl.getInstance());
        }
    }
}
