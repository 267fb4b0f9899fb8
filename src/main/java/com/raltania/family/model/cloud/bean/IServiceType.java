package com.raltania.family.model.cloud.bean;

/**
 * 请求的服务类型接口
 * 
 */
public interface IServiceType 
{
}
