/*
 * Holds the persisted state of one download. From its state code, retry count and timestamps it
 * decides whether the task may run or retry now, and whether the current network is acceptable.
 * getNextRetryTime supplies the backoff that canDownloadAt and canRetryAt compare against.
 * updateSpeed turns successive downloadedBytes readings into bytes per second. Fields are public,
 * so callers read and write them directly.
 */
package unnamed;

import java.io.Serializable;

public final class DownloadTask implements Serializable
{
    public int id;
    public String name;
    public boolean resumable;
    public String directory;
    public String packageName;
    public String fileName;
    public String mimeType;
    public int networkType;
    public int hidden;
    public int scanned;
    public int state;
    public int retryCount;
    public int retryAfter;
    public int reason;
    public long lastTryTime;
    public long totalSize;
    public String etag;
    public String lastModifiedTag;
    public String cookies;
    public String referrer;
    public int totalBytes;
    public int downloadedBytes;
    /**
     * Per-task jitter from 0 to 1000, fixed at construction and added to the backoff base so retry
     * times differ across tasks.
     */
    public int randomOffset;
    public boolean allowMobile;
    public boolean allowRoaming;
    public String extraInfo1;
    public String extraInfo2;
    public String extraInfo3;
    public String extraInfo4;
    public String extraInfo5;
    public String extraInfo6;
    public String extraInfo7;
    public String extraInfo8;
    public String extraInfo9;
    public long fileSize;
    public int flags;
    public boolean visible;
    /**
     * Time of the previous updateSpeed sample while running; 0 means there is no earlier sample.
     */
    long lastUpdateTime;
    public int lastDownloadedBytes;
    public long speed;
    /**
     * Volatile, so a value written by one thread is visible to other threads that read it.
     */
    public volatile boolean stopped;

    public DownloadTask(int _id, String _name, boolean _resumable, String _directory, String fileName, String mimeType, int _networkType, int hidden, int scanned, int _state, int retryCount, int _retryAfter, int _reason, long lastTryTime, long _totalSize, 
            String etag, String lastModifiedTag, String cookies, String referrer, int totalBytes, int downloadedBytes, String packageName, String extraInfo1, String extraInfo2, String extraInfo3, String extraInfo4, String extraInfo5, String extraInfo6, String extraInfo7, 
            String extraInfo8, String extraInfo9, long fileSize, int _flags, boolean _visible)
    {
        // Both network permissions default to true; the constructor takes no arguments for them.
        allowMobile = true;
        allowRoaming = true;
        id = _id;
        name = _name;
        resumable = _resumable;
        directory = _directory;
        this.fileName = fileName;
        this.mimeType = mimeType;
        networkType = _networkType;
        this.hidden = hidden;
        this.scanned = scanned;
        state = _state;
        this.retryCount = retryCount;
        retryAfter = _retryAfter;
        reason = _reason;
        this.lastTryTime = lastTryTime;
        totalSize = _totalSize;
        this.etag = etag;
        this.lastModifiedTag = lastModifiedTag;
        this.cookies = cookies;
        this.referrer = referrer;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.packageName = packageName;
        randomOffset = DownloadUtils.random.nextInt(1001);
        this.extraInfo1 = extraInfo1;
        this.extraInfo2 = extraInfo2;
        this.extraInfo3 = extraInfo3;
        this.extraInfo4 = extraInfo4;
        this.extraInfo5 = extraInfo5;
        this.extraInfo6 = extraInfo6;
        this.extraInfo7 = extraInfo7;
        this.extraInfo8 = extraInfo8;
        this.extraInfo9 = extraInfo9;
        this.fileSize = fileSize;
        flags = _flags;
        visible = _visible;
    }

    public final void updateSpeed()
    {
        // Any state other than running, including completed ones, reports zero speed.
        if (DownloadStatus.isCompleted(state) || state != DownloadStatus.RUNNING)
        {
            speed = 0L;
        } else
        {
            long last = lastUpdateTime;
            lastUpdateTime = System.currentTimeMillis();
            long l = lastUpdateTime - last;
            if (downloadedBytes != lastDownloadedBytes)
            {
                // This needs an earlier sample and a positive interval; e.g. 50,000 new bytes over
                // 500 ms gives 50,000 * 1000 / 500 = 100,000 bytes per second.
                if (last != 0L && l > 0L)
                    speed = Math.max(0, downloadedBytes - lastDownloadedBytes) * 1000L / l;
                else
                    speed = 0L;
                lastDownloadedBytes = downloadedBytes;
                return;
            }
            // With no new bytes, speed drops to zero after more than 1500 ms, or halves after more
            // than 500 ms.
            if (l > 1500L)
                speed = 0L;
            else
            if (l > 500L)
                speed >>= 1;
        }
    }

    public final boolean canDownloadAt(long now)
    {
        boolean retval = false;
        // A task whose scanned value is 1 is never eligible, whatever its state.
        if (scanned == 1)
            return false;
        if (state == 0)
            retval = true;
        else if (state == DownloadStatus.PENDING)
            retval = true;
        else if (state == DownloadStatus.RUNNING)
            retval = true;
        else if (state == DownloadStatus.PAUSED)
        {
            // A paused task with no retries yet may start at once; otherwise it waits until its
            // backoff time has passed.
            if (retryCount == 0)
                retval = true;
            else if (getNextRetryTime() < now)
                retval = true;
        }
        
        return retval;
    }

    public final boolean isNetworkUsable(boolean available, boolean roaming)
    {
        boolean ret = false;
        if (available)
        {
            // Network type 3 accepts only non-roaming connections; every other type accepts any
            // available network.
            if (networkType == 3)
            {
                if (!roaming)
                    ret = true;
            } else
            {
                ret = true;
            }
        }
        return ret;
    }

    public final long getNextRetryTime()
    {
        // A positive retryAfter is added directly to lastTryTime; otherwise the wait doubles with
        // each retry: with randomOffset 0, retry 1 waits 30,000, retry 2 waits 60,000 and retry 3
        // waits 120,000. Both callers handle retryCount 0 before calling this.
        if (retryAfter > 0)
            return lastTryTime + retryAfter;
        else
            return lastTryTime + (randomOffset + 1000) * 30 * (1 << retryCount - 1);
    }

    public final boolean canRetryAt(long now)
    {
        boolean ret = false;
        if (scanned == 1)
        {
            ret = false;
        } else
        {
            if (state == 0)
                ret = true;
            else
            if (state == DownloadStatus.PENDING)
                ret = true;
            else
            if (state == DownloadStatus.PAUSED || DownloadStatus.isRetryable(state))
            {
                if (retryCount == 0)
                    ret = true;
                else
                if (getNextRetryTime() < now)
                    ret = true;
            }
        }
        
        return ret;
    }

    public final boolean isPaused()
    {
        // True only when the state counts as completed and hidden is 1.
        return DownloadStatus.isCompleted(state) && hidden == 1;
    }
}
