package com.solrilix.giftcardterminal.sparkbase;

import java.util.Map;

public class Helper
{
    /**
     * The first key whose value equals value, or null when there is none. The value is typed
     * Object so that callers may look up any object, such as a Class, in a map of classes.
     */
    public static String getKeyByValue(Map<String, ?> map, Object value)
    {
        for (Map.Entry<String, ?> entry : map.entrySet())
        {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue()))
                return entry.getKey();
        }
        return null;
    }
}
