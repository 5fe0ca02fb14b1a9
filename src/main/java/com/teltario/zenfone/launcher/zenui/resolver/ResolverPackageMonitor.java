package com.teltario.zenfone.launcher.zenui.resolver;

import com.android.internal.content.PackageMonitor;

/**
 * Holds its ResolverActivity and overrides nothing, so PackageMonitor defaults apply.
 */
final class ResolverPackageMonitor extends PackageMonitor {
  final ResolverActivity resolver;

  ResolverPackageMonitor(ResolverActivity resolver) {
    super();
    this.resolver = resolver;
  }

}
