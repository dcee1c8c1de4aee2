/*
 * An IntentService that, for each intent, fetches a program list from ProgramLoader through RxJava
 * and replaces the stored programs for that list's class and group with it. onCreate prepares a
 * CompositeSubscription, and onHandleIntent adds each new subscription to it. The class and group
 * ids come from the first entity, so the fetched list is treated as belonging to one class and
 * group. Fetch errors are only logged and leave the database unchanged.
 */
package com.norvomex.main.data;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.network.ProgramLoader;
import com.norvomex.main.util.LogUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FetchVideoService extends IntentService {

    private static final String TAG = FetchVideoService.class.getSimpleName();
    private CompositeSubscription sCompositeSubscription;

    public FetchVideoService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // In RxJava an unsubscribed CompositeSubscription unsubscribes anything added to it at
        // once, so a fresh one is created in that case.
        if (sCompositeSubscription == null || sCompositeSubscription.isUnsubscribed()) {
            sCompositeSubscription = new CompositeSubscription();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Subscription subscription;
        ProgramLoader programLoader = new ProgramLoader();

        // onHandleIntent returns once the subscription is made; the database work happens in the
        // success callback.
        subscription = programLoader.getProgramList3()
                .subscribe(new Action1<List<ProgramEntity>>() {
                    @Override
                    public void call(List<ProgramEntity> programEntities) {
                        LogUtil.d(TAG, "#########call");
                        // A null or empty result returns early, so an empty fetch does not wipe
                        // the programs already stored.
                        if (programEntities == null || programEntities.isEmpty()) {
                            return;
                        }

                        LogUtil.d(TAG, "######### programEntities:" + programEntities);
                        // Entities with a different class or group later in the list are still
                        // inserted, but only rows matching the first entity's pair are deleted.
                        int classId = programEntities.get(0).getClassID();
                        int groupId = programEntities.get(0).getGroupID();
                        compareRemoteData(classId, groupId, programEntities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(TAG, "#########Action1<Throwable>:" + throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    // 如果远程获取到数据要先删除再重装
    private void compareRemoteData(int classId, int groupId, List<ProgramEntity> programList) {
        DBHelper  mDBHelper = DBHelper.getInstance();
        // Deleting first removes local programs that are no longer in the remote list. The
        // greenDAO delete leaves any entities already cached in the session in place.
        mDBHelper.getSession().getProgramEntityDao().queryBuilder()
                .where(ProgramEntityDao.Properties.ClassID.eq(classId),
                        ProgramEntityDao.Properties.GroupID.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // All rows are written in one transaction, and rows whose keys already exist are replaced.
        mDBHelper.getSession().getProgramEntityDao().insertOrReplaceInTx(programList);
    }

    public void addSubscription(Subscription subscription) {
        Log.d(TAG, "add subscription");
        this.sCompositeSubscription.add(subscription);
    }
}
