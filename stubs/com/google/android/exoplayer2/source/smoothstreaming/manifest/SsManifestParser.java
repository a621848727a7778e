// Stand-in for ExoPlayer's SsManifestParser.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

public class SsManifestParser {
}
