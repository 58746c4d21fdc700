/*
 * Stores lists of strings as text files, one string per line, mostly in the app's private storage.
 * addToFile appends one line and saveToFileFromArray replaces the whole file. readFromFileToArray
 * reads the lines back in the same order. Every error is caught and ignored, so a failed write
 * does nothing and a failed read returns an empty or partial list.
 */
package com.lab.pingnet.other;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FileUtilLite {

    /**
     * App-private file names can't hold a path separator, so "a/b" is kept as "a-b" by every
     * method here.
     */
    private static String privateFileName(String fileName) {
        // replaceAll treats "/" as a pattern, which here matches only a literal slash. For
        // example, "logs/ping" becomes "logs-ping".
        return fileName.replaceAll("/","-");
    }

    public static void  addToFile(Context context, String fileName, String sitem){
        // MODE_APPEND creates the file if it is missing, and otherwise writes at its end.
        // try-with-resources closes the writer even when write fails.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                context.openFileOutput(privateFileName(fileName), Context.MODE_APPEND))) {
            // An item that holds a newline will be read back as several lines.
            outputStreamWriter.write(sitem + "\n");
        }
        catch (IOException e) {

        }
    }

    public static void deleteFile(Context context, String fileName){
        try {
            // Deleting a file that does not exist only makes deleteFile return false, and that
            // result is not checked.
            context.deleteFile(privateFileName(fileName));
        }
        catch (Exception e) {}
    }

    private void saveAbsList(String resultFileName, ArrayList<String> resultFile){
        try {
            // The path is used exactly as given, not inside app storage and without
            // privateFileName. false truncates any existing file.
            FileOutputStream fileOutputStream = new FileOutputStream(resultFileName, false);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fileOutputStream);
            Integer size1 = resultFile.size();
            for(int mm=0; mm<size1; mm++) myOutWriter.write(resultFile.get(mm)+"\n");
            myOutWriter.close();
        }
        catch (IOException e) {
        }
    }

    public static ArrayList<String> readFromFileToArray(Context context, String fileName){
        ArrayList<String> resultList = new ArrayList<>();
        String r;
        try {
            // A missing file throws FileNotFoundException, an IOException, so the caller gets an
            // empty list.
            InputStream inputStream = context.openFileInput(privateFileName(fileName));
            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while ( (r = bufferedReader.readLine()) != null ) resultList.add(r);
                inputStream.close();
            }
        }
        catch (IOException e) {
           }
        // After a read error this holds the lines read before it happened.
        return resultList;
    }

    public static void  saveToFileFromArray(Context context, String fileName, ArrayList<String> Slist){
        // MODE_PRIVATE overwrites the file. An empty list leaves an empty file.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                context.openFileOutput(privateFileName(fileName), Context.MODE_PRIVATE))) {
            for(int m = 0; m < Slist.size(); m++){
                String sitem = Slist.get(m);
                outputStreamWriter.write(sitem + "\n");
            }
        }
        catch (IOException e) {
        }
    }

}
