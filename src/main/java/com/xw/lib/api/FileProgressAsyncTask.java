/*
 * Downloads a Retrofit call's response body into a file on a background thread and reports start,
 * progress, completion, failure or cancellation to a FileProgressCallback on the UI thread.
 * doInBackground runs the call and then writeResponseBodyToDisk streams the bytes, publishing
 * (written, total) pairs as it goes. Failures are stored through setError, and onPostExecute
 * passes them to onFailed when the returned path is null. In breakpoint mode the file is extended
 * from its current length instead of being rewritten.
 */
package com.xw.lib.api;

import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下载文件进度条
 */
public class FileProgressAsyncTask extends AsyncTask<Call<ResponseBody>,Long,String> {


        /**
         * Cleared in doInBackground when the server answers 200, so a full body replaces the file
         * instead of being appended.
         */
        private boolean isBreakPointMode;
        private String path;
        private FileProgressCallback callback;
        /**
         * Set on the background thread and read later in onPostExecute; it stays null after a
         * successful download.
         */
        private Throwable error;

    public FileProgressAsyncTask(String path, boolean isBreakPointMode, FileProgressCallback callback) {
            this.path = path;
            this.isBreakPointMode = isBreakPointMode;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if(!isCancelled()) {
                super.onPreExecute();
                if (callback != null) {
                    callback.onStart();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            if(callback!=null){
                // values[0] is the bytes written so far and values[1] the expected total, in the
                // order publishProgress sends them.
                callback.onProgress(values[0],values[1]);
            }
        }

        @Override
        protected String doInBackground(Call<ResponseBody>... params) {
           if(isCancelled()){
               return null;
           }
            if(params!=null&&params.length>0){
                Call<ResponseBody> call = params[0];
                try {
                    // execute blocks this worker thread; 206 is the Partial Content reply to a
                    // Range request.
                    Response<ResponseBody> response = call.execute();
                    if(response.code()==200||response.code()==206){
                        // 200 是完整内容而非断点之后的部分，覆盖已有文件
                        isBreakPointMode = isBreakPointMode && response.code()==206;
                        Throwable throwable = writeResponseBodyToDisk(response.body());
                        if(throwable==null){
                            return path;
                        }else{
                            setError(throwable);
                        }
                    }else{
                        // Any other status code is reported only as a generic network error.
                        setError(new NetworkErrorException("网络错误"));
                    }
                }catch (SocketException e){
                    setError(new SocketException("网络错误"));
                }catch (SocketTimeoutException e){
                    setError(new SocketTimeoutException("连接超时"));
                } catch (IOException e) {
                    setError(e);
                }
            }
            return null;
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if(callback!=null){
                callback.onCanceled();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if(!isCancelled()&&callback!=null){
                // A null result means doInBackground failed or had no call to run; in the second
                // case getError is still null.
                if(s!=null){
                    callback.onCompleted(s);
                }else{
                    callback.onFailed(getError());
                }
            }
        }

        private Throwable writeResponseBodyToDisk(ResponseBody body) {

            try {

                File file = new File(path);
                // In normal mode, or after a 200 reply, the old file is removed so exists() below
                // is false and writing starts at offset 0.
                if(!isBreakPointMode &&file.exists()){
                    file.delete();
                }
                InputStream inputStream = null;
                RandomAccessFile outputStream = null;
                makeFile(file);
                try {
                    byte[] buffer = new byte[4096];
                    long fileSizeDownloaded = 0;

                    // 已存在的部分从断点处继续写入
                    if(file.exists()){
                        fileSizeDownloaded = file.length();
                    }
                    // Example: 1000 bytes already on disk plus a 206 body of 500 bytes gives a
                    // total of 1500, and writing begins at offset 1000.
                    long fileSize = fileSizeDownloaded + body.contentLength();
                    inputStream = body.byteStream();
                    outputStream = new RandomAccessFile(file,"rw");
                    outputStream.seek(fileSizeDownloaded);
                    while (true) {
                        // Checked before each 4096-byte read, so cancel() stops the loop within
                        // one buffer; the partial file stays on disk for a later resume.
                        if(isCancelled()){
                            return new CancellationException("取消下载");
                        }
                        int read = inputStream.read(buffer);

                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);

                        fileSizeDownloaded += read;

                        publishProgress(fileSizeDownloaded,fileSize);
                    }

                    return null;
                }  catch (SocketException e){
                    return  new SocketException("网络错误");
                } catch (IOException e) {
                    return  e;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (SocketException e){
                return  new SocketException("网络错误");
            } catch (IOException e) {
                return  e;
            }
        }

        /**
         * Only creates missing parent directories; the file itself is created when
         * RandomAccessFile opens it in "rw" mode.
         */
        private void makeFile(File file) {
            File parentFile = file.getParentFile();
            if(parentFile!=null&&!parentFile.exists()){
                parentFile.mkdirs();
            }

        }

    protected Throwable getError() {
        return error;
    }

    /**
     * Also prints the stack trace of any non-null error.
     */
    protected void setError(Throwable error) {
        this.error = error;
        if(error !=null){
            error.printStackTrace();
        }
    }
}
