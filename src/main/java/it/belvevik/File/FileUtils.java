/*
 * Reads text files or streams into strings, writes strings or byte arrays to files, and strips a
 * trailing extension from a name. fileToString opens the file and passes the stream to
 * inputStreamToString, which reads it in chunks and closes it. The I/O methods catch IOException
 * and print the stack trace instead of throwing, so a failure shows up only as a null result or an
 * unwritten file.
 */
package it.belvevik.File;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

public class FileUtils {

    /** Reads a text file into a string
     *
     * @param filename
     * @return string with the file content
     */

    public static String fileToString(String filename) {
        // The result stays null when the file is missing or reading fails, so callers must check
        // for null.
        String res = null;
        File f = new File(filename);
        if (f.exists()) {
            try {
                //Build a reader to read stream
                FileInputStream fis = new FileInputStream(f);
                res = inputStreamToString(fis);
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    public static String inputStreamToString(InputStream is){
        String res = null;
        try {
            //Build a reader to read stream
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            //Read stream and put into a string buffer
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int charsRead;
            // Read in chunks, so the line terminators stay as they are in the file
            while ((charsRead = br.read(buffer)) != -1) {
                sb.append(buffer, 0, charsRead);
            }

            // Closing the BufferedReader also closes the reader and stream beneath it, so the two
            // closes after it have nothing left to do.
            res = sb.toString();
            br.close();
            isr.close();
            is.close();

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public static String removeFileExtension(String file){
        String result = file;
        final int lastDotIndex = file.lastIndexOf('.');
        // Requiring an index above zero keeps names that start with a dot whole: ".config" stays
        // ".config", while "a.b.txt" becomes "a.b".
        if (lastDotIndex > 0) {
            result = file.substring(0, lastDotIndex);
        }
        return result;
    }

    public static void saveBytesToFile(byte[] bytes, String path){
             try {
                 BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(path)));
                 os.write(bytes);
                 os.flush();
                 os.close();
             }catch(IOException e){
                 e.printStackTrace();
             }
    }

    public static void saveFile(String text, String path ){
        try {
            // FileOutputStream truncates any existing file at the path, so the text replaces the
            // old content.
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(path)));
            os.write(text.getBytes());
            os.flush();
            os.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

}
