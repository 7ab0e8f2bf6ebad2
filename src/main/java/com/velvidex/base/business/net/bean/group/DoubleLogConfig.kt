package com.velvidex.base.business.net.bean.group

/**
 * 网络日志(双上报阿里云日志)所需参数配置
 * @property aliLogAccessKeyId String? 阿里日志AccessKeyId
 * @property aliLogAccessSecretId String? 阿里日志AccessSecretId
 * **/
data class DoubleLogConfig(
    var aliLogAccessKeyId:String? = null,
    var aliLogAccessSecretId:String?=null
)
