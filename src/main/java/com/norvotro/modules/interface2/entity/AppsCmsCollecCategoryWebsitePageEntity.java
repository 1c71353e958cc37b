/*
 * MyBatis-Plus entity for one scraping-rule row: a source page link plus selector strings for list
 * items, links, titles, images, dates and body content, along with flags, error count and enable
 * state; the database assigns the auto-increment id on insert.
 */
package com.norvotro.modules.interface2.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; chained accessors make each
 * setter return this, so calls like setName(x).setState(0) work.
 */
@Data
@Accessors(chain = true)
public class AppsCmsCollecCategoryWebsitePageEntity extends BaseEntity implements Serializable{
	/**
	* 主键id
	*/
	@TableId(value = "id",type = IdType.AUTO)
	private Integer id;

	/**
	* 父级id
	*/
	private Integer parentId;

	/**
	* 父分类名
	*/
	private String name;

	/**
	* 标题换行是否为1，否为0
	*/
	private Integer isNew;

	/**
	* 是否置顶
	*/
	private Integer isTop;

	/**
	* 创建时间
	*/
	private String creatTime;

	/**
	* 企信通用户id
	*/
	private Integer userId;

	/**
	* 主网页链接
	*/
	private String pageLink;

	/**
	* 列表li
	*/
	private String jqListLi;

	/**
	* li下的链接地址
	*/
	private String jqUlLiLink;

	/**
	* 链接的网页标题
	*/
	private String jqUlLiTitle;

	/**
	* 是否有图(有:1，无:0)
	*/
	private Integer isJqUlLiImg;

	/**
	* 链接的详情页面图片地址
	*/
	private String jqUlLiImg;

	/**
	* 日期地址
	*/
	private String jqUlLiDate;

	/**
	* 日期标签
	*/
	private String jqUlLiDataSign;

	/**
	* 是否需带日期
	*/
	private Integer jqIsDate;

	/**
	* 正文content内容
	*/
	private String jqContent;

	/**
	* 软文内容
	*/
	private String jqContentSoft;
	/**
	* 软文内容
	*/
	private String jqContentSoft2;

	/**
	 * BigDecimal keeps decimal amounts exact, unlike double.
	 */
	private BigDecimal price;

	private BigDecimal discountPrice;

	/**
	* 出错次数
	*/
	private Integer filterNo;

	/**
	* 启用状态(1:停用  0:启用)
	*/
	private Integer state;

	/**
	* 写出采集后自定义的css样式
	*/
	private String cssStyle;

	/**
	* 需要从正文部分剔除的元素标签class或id或name
	*/
	private String eliminateElement;

	/**
	* 详情页面获取图片路径(d代表data的属性，一般存在图片在这里面，p代表标签style中的文字)
	*/
	private String jqContentImg;

	/**
	 * exist = false keeps this field out of MyBatis-Plus generated SQL, so it is never read from
	 * or written to this table.
	 */
	@TableField(exist = false)
	private Integer relation;
	/**
	 * Also excluded from generated SQL.
	 */
	@TableField(exist = false)
	private String navName;
}
