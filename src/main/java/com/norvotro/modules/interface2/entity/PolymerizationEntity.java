/*
 * Aggregated data settings that hold the news API key, with a nested type for the news API's
 * items.
 */
package com.norvotro.modules.interface2.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 聚合数据配置
 */
@Data
public class PolymerizationEntity implements Serializable {

    private PolymerizationNews news;    //新闻接口

    @Data
    public static class PolymerizationNews implements Serializable {

        private String appKey;

        /**
         * 新闻接口返回的条目（字段名同接口）
         */
        @Data
        public static class ResponseNews implements Serializable {

            private Integer id;
            private String title;
            private String date;
            private String category;
            /**
             * The snake_case names are kept so the API's JSON keys bind to these fields without
             * renaming.
             */
            private String author_name;
            private String url;
            private String thumbnail_pic_s;
        }
    }
}
