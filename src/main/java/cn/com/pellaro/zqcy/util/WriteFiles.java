/*
 * Appends log lines to a file in external storage on a background thread. writeMessage passes
 * non-empty text to a single WriteFileRunnable, which queues it. A worker thread is started only
 * when none is marked as running. The worker writes the queued entries in order and removes each
 * one after trying to write it. It clears the running flag once the queue is empty. The flag on
 * the singleton is shared between callers and the worker, so the queue and flag changes happen in
 * the runnable's synchronized methods.
 */
package cn.com.pellaro.zqcy.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.Queue;

public class WriteFiles {
    
    private static WriteFiles writeFile;
    /**
     * True while a worker thread is draining the queue. doParsesMessage sets it; nextData, or an
     * unexpected exception in run, clears it.
     */
    private boolean isParsesMessageRunning=false;
    
    /** 文件名称*/
    private final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/APPCENTER/logs/log.txt";
    class WriteFileRunnable implements Runnable {
        private Queue<String> writeData = new LinkedList<String>();
        
        public synchronized void doParsesMessage(String data) {
            if(data!=null&&!"".equals(data)){
                writeData.add(data);
                // writeFile is the static singleton field here, so this relies on getWriteFile
                // having created it, as it has whenever writeMessage is reached through it.
                if(!writeFile.isParsesMessageRunning){
                    writeFile.isParsesMessageRunning=true;
                    new Thread(this).start();
                }
            }
        }

        private synchronized String nextData() {
            // peek leaves the entry in the queue until it has been written. While the last entry
            // is being written, doParsesMessage sees the flag still set and does not start a
            // second thread.
            String next = writeData.peek();
            // The flag is cleared under the same lock that doParsesMessage uses, so a message
            // added after this check starts a new thread rather than sitting in the queue.
            if (next == null||"".equals(next)||"[]".equals(next)) {
                writeFile.isParsesMessageRunning=false;
            }
            return next;
        }

        public void run() {
            try {
                String data = nextData();
                // writeMessage never queues "" or "[]", so the loop ends only when the queue is
                // empty.
                while (data != null&&!"".equals(data)&&!"[]".equals(data)) {
                    try {
                        writeFile(data);
                    } catch (Exception e) {
                    } finally {
                        // The entry is removed even after a failed write, so one bad entry cannot
                        // stop the loop.
                        synchronized (this) {
                            writeData.poll();
                        }
                    }
                    data = nextData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                synchronized (this) {
                    writeFile.isParsesMessageRunning=false;
                }
            }
        }
    }
    
    private WriteFileRunnable writeFileRunnable= new WriteFileRunnable();
    
    private WriteFiles(){
        
    }
    
    
    public static WriteFiles getWriteFile(){
        if(writeFile==null){
            writeFile = new WriteFiles();
        }
        return writeFile;
    }
    /**
     * 写入日志文件
     */
    public void writeMessage(String data) {
        if(writeFileRunnable==null){
            writeFileRunnable= new WriteFileRunnable();
        }
        if(data!=null&&!"".equals(data)&&!"[]".equals(data))
            writeFileRunnable.doParsesMessage(data);
    }

    /**
     * 写入日志文件
     */
    private void writeFile(String data) throws IOException {
        File file = new File(logPath);
        //判断文件是否存在文件夹不存在则创建
        try {
            
            // If the file is missing, the folders before the last "/" and then the file are
            // created. A failure here is only logged, and the append below is still attempted.
            if (!file.isFile()) {
                String pa = logPath.substring(0, logPath.lastIndexOf("/"));
                new File(pa).mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOut = null;
        OutputStreamWriter outWriter =null;
        try {
            // The file opens in append mode and is reopened for every entry. Each entry is written
            // as UTF-8 followed by "\r\n".
            fileOut = new FileOutputStream(file, true);
            outWriter = new OutputStreamWriter(fileOut, "UTF-8");
            outWriter.write(data+"\r\n");
            outWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (outWriter != null) {
                    outWriter.close();
                    outWriter = null;
                }
                if (fileOut != null) {
                    fileOut.close();
                    fileOut = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
