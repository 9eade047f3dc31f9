// Stand-in for Glide's DiskCacheStrategy: only ALL; nothing is cached here.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
