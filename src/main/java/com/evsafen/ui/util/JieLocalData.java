package com.evsafen.ui.util;

import com.evsafen.ui.activity.JieActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** A list kept as a JSON array in a file of the app's files dir; the file is read on every call. */
public class JieLocalData {
    private final String fileName;
    private final Gson gson = new Gson();

    public JieLocalData(String fileName) {
        this.fileName = fileName;
    }

    public void insert(Object object) {
        JsonArray array = read();
        array.add(gson.toJsonTree(object));
        write(array);
    }

    public void remove(Object object) {
        JsonArray array = read();
        int index = indexOf(array, object);
        if (index >= 0) {
            array.remove(index);
            write(array);
        }
    }

    public boolean contains(Object object) {
        return indexOf(read(), object) >= 0;
    }

    public void swap(int from, int to) {
        JsonArray array = read();
        JsonElement element = array.get(from);
        array.set(from, array.get(to));
        array.set(to, element);
        write(array);
    }

    public void clear() {
        write(new JsonArray());
    }

    public ArrayList<Object> getDataList() {
        return getDataList(Object.class);
    }

    public <T> ArrayList<T> getDataList(Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : read()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }

    private int indexOf(JsonArray array, Object object) {
        JsonElement tree = gson.toJsonTree(object);
        for (int i = 0; i < array.size(); i++) {
            if (tree.equals(array.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private File getFile() {
        return new File(JieActivity.currentActivity.getApplicationContext().getFilesDir(), fileName);
    }

    private JsonArray read() {
        File file = getFile();
        if (!file.exists()) {
            return new JsonArray();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (Exception e) {
            JiePrint.print(e);
            return new JsonArray();
        }
    }

    private void write(JsonArray array) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(getFile()), StandardCharsets.UTF_8)) {
            gson.toJson(array, writer);
        } catch (IOException e) {
            JiePrint.print(e);
        }
    }
}
