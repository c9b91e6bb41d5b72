/*
 * Three states for an upload: in progress, succeeded or failed.
 */
package com.brirato.yinge.feature.publish;

public enum CommonUploadBean$Status {
        UPLOADING,
        SUCCESS,
        FAIL
    }
