/*
 * Timer task that re-posts download notifications whose recorded time in the owner's notifyTimes
 * map is older than timeoutMillis. Once that map is empty, it shuts down the owner's timer.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

final class NotificationExpiryTask extends TimerTask
{
    final DownloadObserver owner;
    final NotificationManager notificationManager;

    NotificationExpiryTask(DownloadObserver dl, NotificationManager notificationManager)
    {
        super();
        owner = dl;
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run()
    {
        if (owner.notifyTimes.size() == 0)
        {
            owner.timer.cancel();
            owner.stopTimer();
        } else
        {
            // Expired ids are collected in expiredIds and removed afterwards, since removing
            // inside this loop would modify the map being iterated.
            for (Map.Entry mapEntry : (Set<Map.Entry>)owner.notifyTimes.entrySet())
            {
                int id = ((Integer)mapEntry.getKey()).intValue();
                long l = ((Long)mapEntry.getValue()).longValue();
                if (System.currentTimeMillis() - l > owner.timeoutMillis)
                    owner.expiredIds.add(Integer.valueOf(id));
            }
            if (owner.expiredIds.size() > 0)
            {
                for (Integer integer : (List<Integer>)owner.expiredIds)
                {
                    owner.notifyTimes.remove(integer);
                    DownloadTask task = owner.findTask(integer);
                    if (task != null)
                    {
                        Notification notification = owner.buildNotification(notificationManager, task);
                        // The notification id is the task id shifted left by 11; e.g. task 3 posts
                        // as 6144.
                        notificationManager.notify(integer.intValue() << 11, notification);
                    }
                }

                // Clearing the shared list keeps these ids from being processed again on the next
                // run.
                owner.expiredIds.clear();
            }
        }
    }
}
