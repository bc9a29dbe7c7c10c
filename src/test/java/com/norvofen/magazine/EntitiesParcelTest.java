/*
 * Fills every instance field of three Parcelable entities with a distinct value by reflection,
 * then writes each to a Parcel and reads it back through its CREATOR. The two are compared as Gson
 * JSON. If write and read orders differ, values land in the wrong fields and the strings differ.
 */
package com.norvofen.magazine;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.norvofen.magazine.model.entities.AdPlacement;
import com.norvofen.magazine.model.entities.Article;
import com.norvofen.magazine.model.entities.IssuesEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

/** Every field survives a trip through a Parcel, so the read and write orders agree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntitiesParcelTest {

    @Test
    public void everyFieldSurvivesTheParcel() throws Exception {
        for (Parcelable original : new Parcelable[]{filled(new Article()), filled(new IssuesEntry()), filled(new AdPlacement())}) {
            Parcel parcel = Parcel.obtain();
            // A fresh Parcel is obtained for each entity and recycled after its check.
            original.writeToParcel(parcel, 0);
            // Rewinds to the start after writing; reading from the write position would find no
            // data.
            parcel.setDataPosition(0);
            // CREATOR is the public static field Parcelable requires, so it is read with
            // get(null).
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) original.getClass().getField("CREATOR").get(null);
            Object copy = creator.createFromParcel(parcel);
            // Gson writes every field, so a field that was lost, swapped or given a default shows
            // up as a difference in the JSON.
            assertEquals(new Gson().toJson(original), new Gson().toJson(copy));
            parcel.recycle();
        }
    }

    /** Gives each field a value of its own, so that two fields read in each other's place show. */
    private static <T> T filled(T object) throws Exception {
        // One counter runs across all numeric fields, so no two share a value. For fields declared
        // as int, long, int[] it gives 1, 2000 and {3, 4}.
        int n = 1;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Class<?> type = field.getType();
            // A String gets its own field name, which differs from field to field.
            if (type == String.class) field.set(object, field.getName());
            else if (type == int.class) field.setInt(object, n++);
            else if (type == long.class) field.setLong(object, 1000L * n++);
            else if (type == int[].class) field.set(object, new int[]{n++, n++});
            else if (field.getName().equals("adPlacements")) field.set(object, Collections.singletonList(filled(new AdPlacement())));
            else if (field.getName().equals("categories")) field.set(object, Collections.singletonList("category"));
        }
        return object;
    }
}
