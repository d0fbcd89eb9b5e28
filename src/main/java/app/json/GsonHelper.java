package app.json;

import com.google.gson.Gson;

/** Reads a server JSON object into a model whose fields carry the JSON keys. */
public class GsonHelper {
    public <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
