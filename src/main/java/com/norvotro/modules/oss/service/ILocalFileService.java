/*
 * Single-method contract that stores an uploaded multipart file and returns a string.
 */
package com.norvotro.modules.oss.service;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface ILocalFileService {
    String upload(MultipartFile file) throws IOException;
}
