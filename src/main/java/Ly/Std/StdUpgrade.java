/*
 * Runs an in-app upgrade in stages on a worker thread and reports each stage to a Handler as
 * Bundle messages keyed by "Event". start launches a Worker that repeats runUpgrade. Each pass
 * reads the "<url><name>.txt" index and compares its version code with the installed one. It then
 * posts OnNewVersion and waits in pause(), fetches the note "<url><name>_<code>.txt" and waits
 * again. Next it downloads "<name>_<code>.apk" to external storage, resuming partial files, checks
 * its package name and signatures, and opens the system installer. The caller drives the waits
 * from its handler with resume() or stop(); the flags and status fields are shared between the
 * caller's thread and the worker.
 */
package Ly.Std;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 升级功能
 * 封装程序升级功能，创建线程、检查升级包、下载升级包、安装升级包
 */
public class StdUpgrade {
	
	
	public final static String Version = "1.0.0.0403";
	
	/**
	 * 构造函数
	 * @param context Android上下文
	 * @param handler 消息句柄
	 * @param name 升级包名
	 * @param url 更新路径
	 */
	public StdUpgrade(Context context,Handler handler,String name,String url){
		// No validation here; start checks these values before launching the worker.
		_Context=context;
		_Handler=handler;
		_UpName=name;
		_UpUrl=url;
	}
	
    private Context _Context = null;//上下文
    private Handler _Handler = null;//消息句柄
    private Thread _UpThread = null;//更新线程
    private String _UpName = "";//升级包名
    private String _UpUrl = "";//更新路径
    /**
     * Default 3600000 ms, one hour; package-private so Worker can read it between passes, and
     * changed only through setInterval.
     */
    long _CheckInterval=3600000;//版本检查间隔时间，毫秒
    /**
     * Used in milliseconds for both connect and read/socket timeouts in every request.
     */
    private int _Timeout = 10000;//连接超时
    /**
     * Read by the Worker loop and the download loop; set by finalize.
     */
    volatile boolean _Finalize=false;//是否释放
    /**
     * Volatile because stop() runs on the caller's thread while pause() and the download loop poll
     * it on the worker.
     */
    private volatile boolean _Stop = false;//是否停止
    private volatile boolean _Pause = false;//是否暂停
    /**
     * Package-private so Worker can reset it to Idle after each pass; sent as "Status" in end and
     * error messages.
     */
    int _Status=UpgradeStatus.Idle;//更新流程状态
    private int _ErrorCode=UpgradeErrorCode.NoError;//错误代码

    private int _UpType=UpgradeType.Unknown;//升级类型
    private int _UpVerCode = 0;//远程升级包版本号
    private String _UpVerName = "";//远程升级包版本名
    private String _Description = "";//更新说明

    /**
     * Taken from the response content length, which HttpURLConnection reports as -1 when the
     * server sends none.
     */
    private int _UpSize = 0;//远程升级包大小
    private int _UpPosition = 0;//当前下载位置
    private String _SavePath = "";//下载保存路径

	/**
	 * 升级流程状态
	 */
	public final static class UpgradeStatus{
		public final static int Idle=0;//空闲
		public final static int Check=1;//正在检查升级包
        public final static int Link=2;//已连接
        public final static int Download=3;//正在下载升级包
        public final static int Upgrade=4;//正在安装升级包
		public final static int End=5;//升级结束
	}
	
	/**
	 * 升级包事件
	 */
	public final static class UpgradeEvent{
		public final static int onError=-1;//出错
		public final static int onBegin=0;//进入升级主线程
		public final static int OnNewVersion=1;//检测到新版本
		public final static int OnGetNote=2;//收到升级说明
        public final static int OnDownloadBegin=3;//开始下载更新包
        public final static int onDownloading=4;//下载中
        public final static int onDownloadEnd=5;//下载结束，进入升级
		public final static int onEnd=10;//升级过程结束
	}

	/**
	 * Sent as "ErrorCode" in onError messages; each stage sets its own code before returning
	 * false.
	 */
	public final static class UpgradeErrorCode{
		public final static int NoError=0;
		public final static int Parameter=50001; 
		public final static int Thread=50002;
		public final static int UpgradeUrl=50101;
		public final static int HttpStatus=50111;
		public final static int Index=50112;
		public final static int IndexContent=50113;
		public final static int CheckVerion=50120;
		public final static int Download=50210;
	}
	
	/**
	 * Parsed from the first index field; Unknown also marks "no newer version" after checkUpgrade.
	 * stop() is refused while the type is Pivotal.
	 */
	public final static class UpgradeType{
		public final static int Unknown=0;
		public final static int Pivotal=1;
		public final static int Recommend=2;
		public final static int Normal=3;	
	}

	/**
	 * The worker loop runs one upgrade pass, reports onEnd, then sleeps _CheckInterval until
	 * the caller drops the upgrader. A stop inside runUpgrade already sends onEnd, so the handler
	 * may get it twice.
	 */
	private Runnable rUpgrade=new Worker(new WeakReference<StdUpgrade>(this));

	/**
	 * Holds the upgrader only weakly while it sleeps, so a dropped upgrader can be collected and
	 * the loop ends after its current sleep.
	 */
	private static final class Worker implements Runnable{
		private final WeakReference<StdUpgrade> _Upgrade;
		Worker(WeakReference<StdUpgrade> upgrade){
			_Upgrade=upgrade;
		}
		@Override
		public void run() {
			StdLog.info("Thread begin.");
			StdUpgrade upgrade;
			// get() is checked after each sleep, so once the upgrader is collected the loop ends
			// at its next test.
			while((upgrade=_Upgrade.get())!=null && !upgrade._Finalize){
				upgrade.runUpgrade();
				upgrade.sendEndMsg();
				upgrade._Status=UpgradeStatus.Idle;
				long interval=upgrade._CheckInterval;
				// Dropping the strong local before sleeping leaves only the weak reference during
				// the wait.
				upgrade=null;
				try{
					// An interval of 0, allowed by setInterval, starts the next pass immediately.
					Thread.sleep(interval);
				}catch(Exception e){
					StdLog.error(e);
				}
			}
				
			StdLog.info("Thread end.");
		}
	}
	
    /**
     * 暂停逻辑分支
     */
    private void pause(){
    	_Pause=true;
    	StdLog.info("Upgrade thread pause");
    	try {
			while(_Pause){
				if(_Stop)break;
				Thread.sleep(50);
			}
		} catch (Exception e) {
			StdLog.error(e);
		}
    }
    /**
     * Clears the flag pause() polls; the result is false in every case.
     */
    public boolean resume(){
    	_Pause=false;   
		return false;
    }
    /**
     * Before checkUpgrade has set a type this accepts any stop; _Stop is polled by pause() and the
     * download loop.
     */
    public boolean stop(){
    	if(_UpType==UpgradeType.Pivotal)
    		return false;
    	_Stop=true;
    	return true;
    }
    /**
     * 发送升级结束消息
     */
    final void sendEndMsg(){
    	try {
			//升级过程结束
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("Event", UpgradeEvent.onEnd);
			b.putInt("Status", _Status);
			msg.setData(b);
			_Handler.sendMessage(msg);
		} catch (Exception e) {
			StdLog.error(e);
		}
    }
    /**
     * 发送升级流程异常消息
     */
    private void sendErrorMsg(){
    	try {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("Event", UpgradeEvent.onError);
			b.putInt("Status", _Status);
			b.putInt("ErrorCode", _ErrorCode);
			msg.setData(b);
			_Handler.sendMessage(msg);
		} catch (Exception e) {
			StdLog.error(e);
		}
    }
	/**
	 * 开始更新流程
	 * @return 成功返回true
	 */
	public boolean start(){
    	
    	// Without a handler no error message can be posted, so it fails silently.
    	if(_Handler==null)return false;
    	
    	// Minimum lengths are 3 for the name and 7 for the URL; a name "ab" is rejected with a
    	// Parameter error.
    	if(_UpName==null || _UpUrl==null || _Context==null
    			|| _UpName.length()<3 || _UpUrl.length()<7){
    		_ErrorCode=UpgradeErrorCode.Parameter;
			sendErrorMsg();
    		return false;
    	}
    	
		try{
			_UpThread = new Thread(rUpgrade);
			_UpThread.start();
			return true;
		}catch(Exception e){
			_ErrorCode=UpgradeErrorCode.Thread;
			StdLog.error(e);
			sendErrorMsg();
		}
		return false;
	}
	/**
	 * 检查升级包
	 * @return 执行完无异常返回true
	 */
	private boolean checkUpgrade(){
		
    	_ErrorCode=UpgradeErrorCode.NoError;
		_Status=UpgradeStatus.Check;
		
		int currentVerCode=0;
		
		try {
			PackageInfo packageInfo = _Context.getPackageManager().getPackageInfo(_Context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			currentVerCode = packageInfo.versionCode;
			StdLog.info("Current version: " + packageInfo.versionName);
		} catch (Exception e) {
			_ErrorCode=UpgradeErrorCode.CheckVerion;
			StdLog.error(e);
			return false;
		}
		
		HttpClient httpClient = null;
		try {
			if (_UpUrl.length() < 7) {
				_ErrorCode=UpgradeErrorCode.Parameter;
				StdLog.error("E"+_ErrorCode+": Upgrade url length invide.");
				return false;
			}
			
			String url = _UpUrl+_UpName+".txt";
			StdLog.info("Check Url: "+url);
			HttpGet httpGet=new HttpGet(url);
			httpClient = new DefaultHttpClient();

			// These are HttpClient's connection and socket timeout parameter keys, given in
			// milliseconds.
			httpClient.getParams().setParameter("http.connection.timeout",_Timeout);
			httpClient.getParams().setParameter("http.socket.timeout",_Timeout);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				_ErrorCode=UpgradeErrorCode.HttpStatus;
				return false;
			}

			String strUpgrade = EntityUtils.toString(httpResponse.getEntity());

			String[] aUpgrade = strUpgrade.split(";");
			if (aUpgrade.length < 4) {
				_ErrorCode=UpgradeErrorCode.Index;
				return false;
			}
			try {
				int queryNewVerCode = Integer.parseInt(aUpgrade[1]);
				_UpType=UpgradeType.Unknown;
				if (queryNewVerCode > currentVerCode) {
					// The type is stored as parsed; runUpgrade only tests whether it is above
					// Unknown.
					_UpType=Integer.parseInt(aUpgrade[0]);
					_UpVerCode = queryNewVerCode;
					_UpVerName = aUpgrade[2];
				}
			} catch (Exception e) {
				_ErrorCode=UpgradeErrorCode.IndexContent;
				StdLog.error(e);
				return false;
			}

			return true;

		} catch (Exception e) {
			_ErrorCode=UpgradeErrorCode.CheckVerion;
			StdLog.error(e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return false;
	}
    /**
     * 获取版本说明
     * @return 成功返回true
     */
	private boolean getNote(){

    	_ErrorCode=UpgradeErrorCode.NoError;
		_Status=UpgradeStatus.Check;
		
		HttpClient httpClient = null;
		try {
			String url=_UpUrl+_UpName+"_"+_UpVerCode+".txt";
			Log.i("Ly.Std.Upgrade.checkUpgrade",url);
			HttpGet httpGet=new HttpGet(url);
			httpClient = new DefaultHttpClient();

			httpClient.getParams().setParameter("http.connection.timeout",_Timeout);
			httpClient.getParams().setParameter("http.socket.timeout",_Timeout);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				_ErrorCode=UpgradeErrorCode.HttpStatus;
				return false;
			}   

			_Description = EntityUtils.toString(httpResponse.getEntity(), "gb2312");
			
			_Status=UpgradeStatus.Link;

			return true;

		} catch (Exception e) {
			_ErrorCode=UpgradeErrorCode.CheckVerion;
			StdLog.error(e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return false;
	}
	/**
	 * 下载
	 * @return 成功返回true
	 */
	private boolean download(){
		
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;

    	try {
    		_Status=UpgradeStatus.Download;
    		
			_SavePath = Environment.getExternalStorageDirectory().getPath()+"/"+_UpName+"/";
			File saveDir = new File(_SavePath);
			// mkdir creates only the last directory level, directly under external storage.
			if (!saveDir.exists())
				saveDir.mkdir();

			SharedPreferences preferences = _Context.getSharedPreferences(_UpName+"_Upgrade",Context.MODE_PRIVATE);
			String savePackName = _SavePath+_UpName+"_"+_UpVerCode + ".apk";

			File savePackFile = new File(savePackName);
			URL url = new URL(_UpUrl+_UpName+"_"+_UpVerCode + ".apk");
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(_Timeout);
			conn.setReadTimeout(_Timeout);
			conn.connect();
			_UpSize = conn.getContentLength();

			// Resume a partial download only if it belongs to the same version and size
			if ((_UpVerCode-preferences.getInt("UpVerCode", 0)!=0) || (_UpSize-preferences.getInt("UpSize", 0)!=0)) {
				savePackFile.delete();
				_UpPosition = 0;
			} else {
				// The first connection only served to learn the size; a ranged request needs a new
				// connection.
				conn.disconnect();
				_UpPosition = (int) savePackFile.length();
				if (_UpPosition == _UpSize){
					return true;
				}
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("RANGE", "bytes=" + _UpPosition + "-");
				conn.setConnectTimeout(_Timeout);
				conn.setReadTimeout(_Timeout);
				conn.connect();
				// A server that ignores the range sends the whole package: write it from the start.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
					_UpPosition = 0;
			}

			StdLog.info("File Length: "+ _UpPosition);

			inputStream = conn.getInputStream();
			// Appends only when resuming from a nonzero position; otherwise the file is
			// overwritten.
			fileOutputStream = new FileOutputStream(savePackFile, _UpPosition > 0);
			byte[] buf = new byte[1024];
			int count = -1;
			// Reads 1024-byte chunks and posts onDownloading with size and position after each
			// write, until stop, finalize, end of stream or the full size.
			while (!_Stop && _UpSize>_UpPosition && !_Finalize) {
				_Status=UpgradeStatus.Download;
				count = inputStream.read(buf);
				if (count <= 0){
					break;
				}
				fileOutputStream.write(buf, 0, count);
				_UpPosition += count;

				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("Event", UpgradeEvent.onDownloading);
				b.putInt("Size", _UpSize);
				b.putInt("Position", _UpPosition);
				msg.setData(b);
				_Handler.sendMessage(msg);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			inputStream.close();
			conn.disconnect();

			// Saved after any loop exit, including a stop, so a partial file keeps matching the
			// preferences and can be resumed next pass.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("UpVerCode", _UpVerCode);
			editor.putInt("UpSize", _UpSize);
			editor.commit();

		}catch (Exception e) {
			// After an exception the preferences are left unchanged for this pass, and the streams
			// and connection are closed before returning false.
			_ErrorCode=UpgradeErrorCode.Download;
			StdLog.error(e);
			try {
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (Exception ex) {
				StdLog.error(e);
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
					StdLog.error(e);
			}
			if (conn != null) {
				conn.disconnect();
			}
			return false;
		}
		return true;
	}
	/**
	 * 安装升级包
	 * @return 成功返回true
	 */
	private boolean install(){
		
		boolean ret=false;
		
		_Status=UpgradeStatus.Upgrade;

		String savePackName = _SavePath+_UpName+"_"+_UpVerCode + ".apk";
		
		try {
			File file = new File(savePackName);
			if (!file.exists()) {
				StdLog.info("Not found file " + savePackName);
			} else if (!isSignedAsInstalled(file)) {
				StdLog.error("Package signature mismatch " + savePackName);
				file.delete();
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the system package installer on the saved APK through a file URI.
				intent.setDataAndType(Uri.parse("file://" + file.toString()),"application/vnd.android.package-archive");
				_Context.startActivity(intent);
				_Status=UpgradeStatus.End;
				ret=true;
			}
		} catch (Exception e) {
			StdLog.error(e);
		}
		return ret;
	}
	/**
	 * 校验升级包与当前程序的包名和签名一致
	 */
	private boolean isSignedAsInstalled(File file) throws PackageManager.NameNotFoundException {
		PackageManager pm = _Context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !_Context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(_Context.getPackageName(), PackageManager.GET_SIGNATURES);
		if (installed.signatures == null) {
			return false;
		}
		Signature[] a = archive.signatures.clone();
		Signature[] b = installed.signatures.clone();
		Arrays.sort(a, (x, y) -> x.toCharsString().compareTo(y.toCharsString()));
		Arrays.sort(b, (x, y) -> x.toCharsString().compareTo(y.toCharsString()));
		return Arrays.equals(a, b);
	}
	/**
	 * 升级流程
	 */
	protected void runUpgrade(){

		_UpType = UpgradeType.Unknown;
		// Resetting here drops any stop() or resume() issued between passes.
		_Stop=false;
		_Pause=false;
		_Finalize=false;
		_Status=UpgradeStatus.Idle;
		_ErrorCode=UpgradeErrorCode.NoError;		

		try {			
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("Event", UpgradeEvent.onBegin);
			b.putString("Name", _UpName);
			b.putString("Url", _UpUrl);
			msg.setData(b);
			_Handler.sendMessage(msg);

			// 获取信息
			if(!checkUpgrade()){
				sendErrorMsg();
				return;
			}

			// No newer version ends the pass without an error message.
			if (_UpType<=UpgradeType.Unknown)
				return;
			
			// 发现新版本
			Message newVersionMsg = new Message();
			Bundle newVersionData = new Bundle();
			newVersionData.putInt("Event", UpgradeEvent.OnNewVersion);
			newVersionData.putInt("NewType", _UpType);
			newVersionData.putInt("NewVerCode", _UpVerCode);
			newVersionData.putString("NewVerName", _UpVerName);
			newVersionMsg.setData(newVersionData);
			_Handler.sendMessage(newVersionMsg);	
			
			// Waits for the caller to answer OnNewVersion with resume() or stop().
			pause();
			if(_Stop){
				// A stop ends the pass only for types above Pivotal; a Pivotal upgrade goes on to
				// the next stage.
				if (_UpType>UpgradeType.Pivotal){
					sendEndMsg();
					return;
				}
			}
			
			// 获取升级说明
			if(!getNote()){
				sendErrorMsg();
				return;
			}
			
			// 通知升级说明
			Message noteMsg = new Message();
			Bundle noteData = new Bundle();
			noteData.putInt("Event", UpgradeEvent.OnGetNote);
			noteData.putInt("Type", _UpType);
			noteData.putString("VerName", _UpVerName);
			noteData.putString("Description", _Description);
			noteMsg.setData(noteData);
			_Handler.sendMessage(noteMsg);
			
			pause();
			if(_Stop){
				if (_UpType>UpgradeType.Pivotal){
					sendEndMsg();
					return;
				}
			}

			// 开始下载
			Message downloadBeginMsg = new Message();
			Bundle downloadBeginData = new Bundle();
			downloadBeginData.putInt("Event", UpgradeEvent.OnDownloadBegin);
			// download() has not run yet, so these carry values left by an earlier pass, or 0 on
			// the first.
			downloadBeginData.putInt("Size", _UpSize);
			downloadBeginData.putInt("Position", _UpPosition);
			downloadBeginMsg.setData(downloadBeginData);
			_Handler.sendMessage(downloadBeginMsg);		
			
			if(!download()){
				sendErrorMsg();
				return;
			}
			// A stop during download leaves download() returning true with a partial file; this
			// ends the pass before install for non-Pivotal types.
			if(_Stop){
				if (_UpType>UpgradeType.Pivotal){
					sendEndMsg();
					return;
				}
			}
				
			// 安装
			Message downloadEndMsg = new Message();
			Bundle downloadEndData = new Bundle();
			downloadEndData.putInt("Event", UpgradeEvent.onDownloadEnd);
			downloadEndData.putInt("Size", _UpSize);
			downloadEndData.putInt("Position", _UpPosition);
			downloadEndMsg.setData(downloadEndData);
			_Handler.sendMessage(downloadEndMsg);

			if(!install()){
				sendErrorMsg();
				return;
			}
			
		} catch (Exception e) {
			StdLog.error(e);
		}
	}
	/**
	 * 设置更新检查间隔和连接超时
	 * @param interval 更新检查间隔，秒
	 * @param timeout 连接超时，秒
	 * @return 成功返回true
	 */
	public boolean setInterval(int interval,int timeout){
		// Accepts up to 28800 s (8 hours) and 200 s; setInterval(600, 15) stores 600000 ms and
		// 15000 ms, and 28800 * 1000 still fits in an int.
		if(!(interval >=0 && interval<=28800 && timeout>=0 && timeout<=200))
			return false;
		
		_CheckInterval=interval*1000;
		_Timeout=timeout*1000;
		
		return true;
	}
	
	@Override
	protected void finalize(){
		// Runs only once the caller dropped the upgrader; the worker, which holds it weakly while
		// sleeping, then ends after its current sleep.
		_Finalize=true;
	}
}
