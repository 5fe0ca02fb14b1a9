package com.teltario.zenfone.launcher.zenui.resolver;

import com.android.internal.content.PackageMonitor;

/**
 * Rebuilds the chooser's rows when apps are installed, changed or removed while it is open.
 */
final class ResolverPackageMonitor extends PackageMonitor {
  final ResolverActivity resolver;

  ResolverPackageMonitor(ResolverActivity resolver) {
    super();
    this.resolver = resolver;
  }

  @Override
  public void onSomePackagesChanged() {
    this.resolver.mAdapter.refresh();
  }

}
