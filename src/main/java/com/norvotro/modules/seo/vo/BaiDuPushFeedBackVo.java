package com.norvotro.modules.seo.vo;

import lombok.Data;

import java.util.List;

@Data
public class BaiDuPushFeedBackVo {
    private Integer error;
    private Integer remain;
    private Integer success;
    private String message;
    private List<String> not_same_site;
    private List<String> not_valid;
}
