/*
 * Groups a target file path with its open output stream and the index of the thread writing to it.
 */
package unnamed;

import java.io.FileOutputStream;

public final class DownloadFile
{
    String filePath;
    FileOutputStream outputStream;
    int threadIndex;

    public DownloadFile(String filePath, FileOutputStream outputStream, int threadIndex)
    {
        super();
        this.filePath = filePath;
        this.outputStream = outputStream;
        this.threadIndex = threadIndex;
    }
}
