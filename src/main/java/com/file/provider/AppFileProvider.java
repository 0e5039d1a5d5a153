package com.file.provider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
