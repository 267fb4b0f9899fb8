/*
 * Adds nothing to the PSIA ResponseStatus except its own root mapping. That root is not strict, so
 * unknown child elements are skipped while reading.
 */
package com.raltania.family.cloud.ipcdevice.model;

import org.simpleframework.xml.Root;

/**
 * The cloud's reply status (statusCode, statusString, subStatusCode). It is the PSIA one under the
 * cloud model's name, so either may be passed where the PSIA one is expected.
 */
@Root(name = "ResponseStatus", strict = false)
public class ResponseStatus extends com.raltania.family.response.code.ResponseStatus {

	private static final long serialVersionUID = -6251640936371372251L;
}
