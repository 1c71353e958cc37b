/*
 * Holds a maximum and a minimum version number in a serializable bean. The Lombok-generated
 * setters return the object, so calls can be chained.
 */
package com.norvotro.modules.sys.entity;

import com.google.gson.Gson;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class Edition implements Serializable {
    //最大版本号
    private Integer maxnum;

    //最小版本号
    private Integer minnum;

    /**
     * Builds an instance and serializes it with Gson, which uses the field names as JSON keys. It
     * then prints the resulting string to standard output.
     */
    public static void main(String[] args) {
        Edition edition = new Edition();
        edition.setMaxnum(2);
        edition.setMinnum(10);
        Gson gson = new Gson();
        String s = gson.toJson(edition);
        System.out.println(s);
    }

}
