#!/usr/bin/env bash
# Stand-in for the ad-config server: serves this folder on this machine, port 8089, where
# R.string.server_url points: config.html (the AdConfig JSON between #JSON# markers) and cross.png
# (its cross-promotion image).
cd "$(dirname "$0")" && exec python3 -m http.server 8089 --bind 127.0.0.1
