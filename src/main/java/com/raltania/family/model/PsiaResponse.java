/*
 * Only a distinct type and serialization id over the PSIA ResponseStatus, adding no fields.
 */
package com.raltania.family.model;

import com.raltania.family.response.code.ResponseStatus;

/**
 * The PSIA ResponseStatus as the hand-written XML parsers fill it.
 */
public class PsiaResponse extends ResponseStatus {

	private static final long serialVersionUID = -8846230964301736745L;
}
