/*
 * Empty abstract base class with no members or behaviour.
 */
package com.garlelio.song.mobile.bebeframework.base;

public abstract class BaseComponent {

}
