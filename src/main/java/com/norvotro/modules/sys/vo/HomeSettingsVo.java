/*
 * Holds home page settings with Lombok accessors: category structure, display limits and domain.
 */
package com.norvotro.modules.sys.vo;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class HomeSettingsVo {
    private Integer classType;//分类结构
    private Integer indexPageLimit;//产品显示上限
    private Integer plateLimit;//板块显示上限
    private String domain;//域名

    public static void main(String[] args) {
        Gson gson = new Gson();
        HomeSettingsVo vo = new HomeSettingsVo();
        vo.setClassType(2);
        vo.setIndexPageLimit(26);
        vo.setPlateLimit(7);
        vo.setDomain("SampleSite");
        // By default Gson uses field names as keys, printing
        // {"classType":2,"indexPageLimit":26,"plateLimit":7,"domain":"SampleSite"}.
        System.out.println(gson.toJson(vo));
    }
}
