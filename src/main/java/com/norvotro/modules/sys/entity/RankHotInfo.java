/*
 * Carries one hot topic's name with its today, month and overall ranking positions and the
 * matching heat values, in a chainable Lombok bean.
 */
package com.norvotro.modules.sys.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class RankHotInfo implements Serializable {
    //今日排行
    private Integer todayCounts;

    //月排行
    private Integer monthCounts;

    //总热榜排行
    private Integer counts;

    //热度
    private Integer todayClick;
    /**
     * Heat for the month. It sits beside todayClick, while clickCounts holds the overall heat.
     */
    private Integer monthClick;
    private Integer clickCounts;

    //热点名
    private String hotName;

}
