// Stand-in for firebase-database (not served): a read node of the JSON tree, turned into model
// objects by field, under the name a @PropertyName gives.
package com.google.firebase.database;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        PropertyName name = field.getAnnotation(PropertyName.class);
        return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(field);
    }).create();

    private final String mKey;
    private final JsonElement mValue;

    DataSnapshot(String key, JsonElement value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Children of an object by key, of an array by index; a leaf has none.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue != null && mValue.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : mValue.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        } else if (mValue != null && mValue.isJsonArray()) {
            for (int i = 0; i < mValue.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), mValue.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            return GSON.fromJson(mValue, valueType);
        } catch (JsonParseException e) {
            throw new DatabaseException("Can't convert " + mKey + " to " + valueType.getName(), e);
        }
    }
}
