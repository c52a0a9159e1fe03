/*
 * Opens the downloads SQLite database at schema version 101. It creates the table on first use and
 * drops and recreates it on every upgrade except 31 to 100.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sdk.download.DownloadProvider;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    final DownloadProvider provider;

    public DatabaseHelper(DownloadProvider _provider, Context context)
    {
        super(context, DownloadProvider.getDatabaseName(), null, 101);
        provider = _provider;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        DownloadProvider.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldV, int newV)
    {
        // Version 31 is treated as 100, so a 31-to-100 upgrade keeps the data, while 31-to-101
        // logs "100 to 101" and rebuilds.
        if (oldV == 31)
        {
            oldV = 100;
            if (newV == 100)
            {
                return;
            }
        }
        Logger.log("GexinSdkDownloadService", (new StringBuilder("Upgrading downloads database from version ")).append(oldV).append(" to ").append(newV).append(", which will destroy all old data").toString());
        // Dropping before recreating discards every stored download row.
        DownloadProvider.dropTable(db);
        DownloadProvider.createTable(db);
    }
}
