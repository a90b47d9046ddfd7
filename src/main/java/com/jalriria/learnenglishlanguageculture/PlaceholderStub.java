/*
 * Empty class with no members; nothing in it runs or holds state.
 */
package com.jalriria.learnenglishlanguageculture;

class PlaceholderStub{
	
}
