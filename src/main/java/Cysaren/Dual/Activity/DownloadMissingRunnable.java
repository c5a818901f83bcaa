/*
 * Posted by ApkDownloadRunnable when the saved package file can't be found; on the handler's
 * thread it shows a fixed toast and finishes the update activity.
 */
package Cysaren.Dual.Activity;

final class DownloadMissingRunnable
    implements Runnable
{

	DownloadMissingRunnable(ApkDownloadRunnable apkdownloadrunnable)
    {
        downloader = apkdownloadrunnable;
    }

    @Override
    public final void run()
    {
        downloader.activity.showToast("\u66F4\u65B0\u5BA2\u6237\u7AEF\u4E0D\u5B58\u5728\uFF01");
        downloader.activity.finish();
    }

    final ApkDownloadRunnable downloader;
}
