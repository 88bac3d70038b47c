/*
 * Appends log lines to a text file under external storage, doing the disk work on a background
 * thread. writeMessage queues a non-empty message on the single WriteFileRunnable and starts a
 * writer thread when none is marked running. That thread drains the queue in arrival order,
 * opening, appending and closing the file for each line. The isParsesMessageRunning flag is
 * changed under the runnable's lock, which keeps one writer at a time.
 */
package cn.com.pellaro.contact.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 写日志
 *
 */
public class WriteFile {
    private boolean isParsesMessageRunning = false;
    private static WriteFile writeFile;
    /**
     * Fixed when the singleton is created, from the external storage root.
     */
    private final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CONTACTS/logs/log.txt";
    private WriteFileRunnable writeFileRunnable = new WriteFileRunnable();
    
    private WriteFile(){
        
    }
    
    public static WriteFile getWriteFile(){
        if(writeFile == null){
            writeFile = new WriteFile();
        }
        return writeFile;
    }
    
    class WriteFileRunnable implements Runnable {
        private Queue<String> writeData = new LinkedList<String>();
        
        /**
         * Synchronized on the runnable, so enqueueing and the running check cannot interleave with
         * nextData; a message that arrives after the writer found the queue empty starts a new
         * thread.
         */
        public synchronized void doParsesMessage(String data){
            if(data != null && !"".equals(data)){
                writeData.add(data);
                if(!writeFile.isParsesMessageRunning){
                    writeFile.isParsesMessageRunning = true;
                    new Thread(this).start();
                }
            }
        }
        
        /**
         * Uses peek rather than poll, so the line stays queued until written; because the flag is
         * cleared under the same lock that enqueues, no queued message is left without a writer.
         */
        private synchronized String nextData() {
            String next = writeData.peek();
            // Blank and "[]" messages are never queued, since writeMessage and doParsesMessage
            // reject them, so in practice only an empty queue ends the loop.
            if (next == null || "".equals(next) || "[]".equals(next)) {
                writeFile.isParsesMessageRunning = false;
            }
            return next;
        }
        
        @Override
        public void run() {
            try {
                String data = nextData();
                while(data != null && !"".equals(data) && !"[]".equals(data)){
                    try {
                        // Write errors are dropped and the line is still removed in finally, so a
                        // failing line is skipped rather than retried forever.
                        writeFile(data);
                    } catch (Exception e) {
                    } finally{
                        synchronized (this) {
                            writeData.poll();
                        }
                    }
                    data = nextData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                synchronized (this) {
                    writeFile.isParsesMessageRunning = false;
                }
            }
        }
        
    }
    
    public void writeMessage(String data) {
        if (writeFileRunnable == null) {
            writeFileRunnable = new WriteFileRunnable();
        }
        if (data != null && !"".equals(data)
                && !"[]".equals(data)) {
            writeFileRunnable.doParsesMessage(data);
        }
    }

    /**
     * Creates missing parent directories and the file, then appends the line in UTF-8 with a CRLF
     * ending; errors are printed, not thrown.
     */
    private void writeFile(String data) throws IOException{
        File file = new File(logPath);
        try {
            if (!file.isFile()) {
                // 没有文件的情况
                String pa = logPath.substring(0, logPath.lastIndexOf("/"));
                File fileP = new File(pa);
                fileP.mkdirs();
                file.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        try {
            fOut = new FileOutputStream(file,true);
            osw = new OutputStreamWriter(fOut, "UTF-8");
            osw.write(data + "\r\n");
            osw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(osw != null){
                    osw.close();
                }
                if(fOut != null){
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
