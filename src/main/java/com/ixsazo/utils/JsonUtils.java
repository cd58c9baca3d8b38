/*
 * fastjson wrappers that turn JSON text into objects or lists and log parse failures through
 * LogUtils.
 */
package com.ixsazo.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {


    /*=================================反序列化=============================================*/

    /**
     * 单个对象反序列化
     */
    public static <T> T decodeObject(String content, Class<T> clazz) {
        T t = null;
        try {
            // Empty content returns a new instance from the no-arg constructor. A parse failure,
            // or a class without a usable no-arg constructor, logs and returns null.
            t = StringUtils.isEmpty(content)? clazz.newInstance(): JSON.parseObject(content, clazz);
        } catch (Exception e1) {
            LogUtils.logError("getDecode-反序列化异常");
        }
        return t;
    }

    /**
     * 对象列表反序列化
     */
    public static <T> List<T> decodeList(final String content, Class<T> clazz) {
        List<T> collection = null;
        // Empty content skips parsing and ends in an empty list.
        if (!StringUtils.isEmpty(content)) {
            try {
                collection = JSON.parseArray(content, clazz);

            } catch (Exception e) {
                LogUtils.logError("getListDecode-反序列化异常");
                // A parse exception returns null, not an empty list, so callers such as
                // LocalMarksStore.getList can receive null.
                return collection;
            }
        }
        // A parse that returns null is turned into an empty list.
        if (collection == null) {
            collection = new ArrayList<>();
        }
        return collection;

    }
}
