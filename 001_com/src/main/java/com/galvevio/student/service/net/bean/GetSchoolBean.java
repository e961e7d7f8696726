/*
 * Plain holder for a school's id, name and pinyin, filled by hand from an org.json JSONObject
 * through parseSchoolBeanJson rather than through Gson annotations.
 */
package com.galvevio.student.service.net.bean;

import org.json.JSONObject;

public class GetSchoolBean
{
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PINYIN = "pinyin";

    private String id;
    private String name;
    private String pinyin;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPinyin()
    {
        return pinyin;
    }

    /**
     * On null input it returns false and leaves the current fields untouched. Otherwise it
     * overwrites all three fields through optString, which gives "" for a missing key and the text
     * form of a number, so 12 becomes "12".
     */
    public boolean parseSchoolBeanJson(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return false;
        }

        this.id = jsonObject.optString(KEY_ID);
        this.name = jsonObject.optString(KEY_NAME);
        this.pinyin = jsonObject.optString(KEY_PINYIN);

        return true;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
    }

}
