/*
 * Passes the response text through unchanged, turning null or empty input into an empty string.
 */
package com.raltania.family.model.cloud.ui;

import com.raltania.family.model.cloud.utils.StringUtils;

/**
 * 返回数据为StringXml通用处理接口
 *
 */
public abstract class StringResponseProcesser extends ResponseProcesser<String> 
{

	@Override
	public String getReturn(String responseContent) 
	{
		return StringUtils.isEmpty(responseContent) ? "" : responseContent;
	}

}
