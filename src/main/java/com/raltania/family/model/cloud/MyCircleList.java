/*
 * Empty class that carries no data.
 */
package com.raltania.family.model.cloud;

public class MyCircleList {

}
