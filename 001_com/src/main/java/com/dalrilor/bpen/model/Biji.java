/*
 * Empty model class that declares no fields or methods.
 */
package com.dalrilor.bpen.model;

public class Biji {
}
