package com.bw.bradaza.googleplay;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class BwRHelper {
    
    // Sets every field of each nested class to the resource id found by the field's
    // name, using the nested class's simple name as the resource type.
    public static void init(Context context, Class bwR) throws Exception {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        
        // Only the nested classes of the given class are visited. Fields declared directly on it
        // are never touched, and classes nested one level deeper are not reached.
        Class[] clazz = bwR.getDeclaredClasses();
        for (Class temClazz : clazz) {
            String outerClassName = temClazz.getSimpleName();
            Field[] field = temClazz.getDeclaredFields();
            for (Field temField : field) {
                String name = temField.getName();
                try {
                    // getIdentifier returns 0 for an unknown name, so such a field is overwritten
                    // with 0. A final or int[] field makes setInt throw; the error is logged and
                    // the loop continues.
                    temField.setInt(null, resources.getIdentifier(name, outerClassName, packageName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
