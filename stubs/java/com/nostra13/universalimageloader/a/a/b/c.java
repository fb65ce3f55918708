// Stands in for Universal Image Loader's disk-cache file name generator under the obfuscated name the app
// calls; hands on to the served HashCodeFileNameGenerator.
package com.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class c extends HashCodeFileNameGenerator {
}
